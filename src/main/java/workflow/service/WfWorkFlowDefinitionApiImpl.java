package workflow.service;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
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
        return jdbcTemplate.query("select * from wf_work_flow_definition where id = ?", MAPPER, workerId).stream().findFirst().orElse(null);
    }

    @Override
    @Transactional
    public void save(WfWorkFlowDefinitionDto wfLogModel) {
        Object[] values = {wfLogModel.getFlowInstanceKey(), wfLogModel.getWfLevel(), wfLogModel.getWorkerName(), wfLogModel.getEmail(), wfLogModel.getId()};
        if (jdbcTemplate.update("update wf_work_flow_definition set flow_instance_key = ?, wf_level = ?, worker_name = ?, email = ? where id = ?", values) == 0) {
            jdbcTemplate.update("insert into wf_work_flow_definition (flow_instance_key, wf_level, worker_name, email, id) values (?, ?, ?, ?, ?)", values);
        }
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
        return jdbcTemplate.query("select * from wf_work_flow_definition where flow_instance_key = ? and wf_level = ?", MAPPER,
                currentFlowInstanceKey, Integer.valueOf(wfLevel)).stream().findFirst().orElse(null);
    }
}
