/*
 * Keeps links between a work item and its workers in wf_work_flow_relation. addRelation builds one
 * link per worker and writes it through save, which replaces any row with the same id. The finders
 * and delete all match on work_id.
 */
package workflow.service;

import java.util.*;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.*;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import workflow.api.WfWorkFlowRelationApi;
import workflow.dto.WfWorkFlowRelationDto;

@Service
public class WfWorkFlowRelationApiImpl implements WfWorkFlowRelationApi {

    private static final RowMapper<WfWorkFlowRelationDto> MAPPER = BeanPropertyRowMapper.newInstance(WfWorkFlowRelationDto.class);

    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Override
    @Transactional
    public List<WfWorkFlowRelationDto> addRelation(String orderId, List<String> workerIds, List<String> ids) {
        List<WfWorkFlowRelationDto> relations = new ArrayList<>();
        // workerIds drives the loop and ids supplies the row id at the same index, so ids needs at
        // least as many entries; useCode is left unset.
        for (int i = 0; i < workerIds.size(); i++) {
            WfWorkFlowRelationDto relation = new WfWorkFlowRelationDto();
            relation.setId(ids.get(i));
            relation.setWorkId(orderId);
            relation.setWorkerId(workerIds.get(i));
            save(relation);
            relations.add(relation);
        }
        return relations;
    }

    @Override
    @Transactional
    public void save(WfWorkFlowRelationDto wfWorkFlowRelation) {
        // The positional insert writes id, work id, worker id and use code in the table's column
        // order.
        jdbcTemplate.update("delete from wf_work_flow_relation where id = ?", wfWorkFlowRelation.getId());
        jdbcTemplate.update("insert into wf_work_flow_relation values (?, ?, ?, ?)",
                wfWorkFlowRelation.getId(), wfWorkFlowRelation.getWorkId(), wfWorkFlowRelation.getWorkerId(), wfWorkFlowRelation.getUseCode());
    }

    @Override
    public List<WfWorkFlowRelationDto> findByWorkId(String workId) {
        return jdbcTemplate.query("select * from wf_work_flow_relation where work_id = ?", MAPPER, workId);
    }

    @Override
    public List<WfWorkFlowRelationDto> findByWorkIdAndUseCode(String orderId, String useCode) {
        return jdbcTemplate.query("select * from wf_work_flow_relation where work_id = ? and use_code = ?", MAPPER, orderId, useCode);
    }

    @Override
    @Transactional
    public int delete(List<String> businessCodes) {
        // Each list entry is matched against work_id and the deleted counts are summed: entries
        // with 2 and 1 rows return 3, and an empty list returns 0.
        return businessCodes.stream().mapToInt(workId -> jdbcTemplate.update("delete from wf_work_flow_relation where work_id = ?", workId)).sum();
    }
}
