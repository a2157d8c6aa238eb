/*
 * Stores the approver definitions of each flow in wf_work_flow_definition through plain
 * JdbcTemplate calls, mapping rows to WfWorkFlowDefinitionDto by column name.
 * WorkFlowServiceApiImpl reads these rows level by level to build a flow's approver chain and to
 * find each approver's mail address.
 */
package workflow.service;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.*;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import workflow.api.WfWorkFlowDefinitionApi;
import workflow.dto.WfWorkFlowDefinitionDto;

@Service
public class WfWorkFlowDefinitionApiImpl implements WfWorkFlowDefinitionApi {

    private static final RowMapper<WfWorkFlowDefinitionDto> MAPPER = BeanPropertyRowMapper.newInstance(WfWorkFlowDefinitionDto.class);

    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Override
    public WfWorkFlowDefinitionDto findById(String workerId) {
        // The id is the approver id; returns null when no row has it, and the first row when
        // several do.
        return jdbcTemplate.query("select * from wf_work_flow_definition where id = ?", MAPPER, workerId).stream().findFirst().orElse(null);
    }

    @Override
    @Transactional
    public void save(WfWorkFlowDefinitionDto definition) {
        // Delete then insert in one transaction replaces any row with the same id. The insert is
        // positional, so the values follow the table's column order.
        jdbcTemplate.update("delete from wf_work_flow_definition where id = ?", definition.getId());
        jdbcTemplate.update("insert into wf_work_flow_definition values (?, ?, ?, ?, ?)",
                definition.getId(), definition.getFlowInstanceKey(), definition.getWfLevel(), definition.getWorkerName(), definition.getEmail());
    }

    @Override
    public List<WfWorkFlowDefinitionDto> findAll() {
        return jdbcTemplate.query("select * from wf_work_flow_definition", MAPPER);
    }

    @Override
    public List<WfWorkFlowDefinitionDto> findByWfLevel(Integer wfLevel) {
        return jdbcTemplate.query("select * from wf_work_flow_definition where wf_level = ?", MAPPER, wfLevel);
    }

    @Override
    public WfWorkFlowDefinitionDto findByFlowInstanceKeyAndWfLevel(String currentFlowInstanceKey, String wfLevel) {
        // wfLevel arrives as a string and is parsed, so a non-numeric value throws
        // NumberFormatException. A null result means no approver exists at that level, which ends
        // the level loop in startWorkFlow.
        return jdbcTemplate.query("select * from wf_work_flow_definition where flow_instance_key = ? and wf_level = ?", MAPPER,
                currentFlowInstanceKey, Integer.valueOf(wfLevel)).stream().findFirst().orElse(null);
    }
}
