/*
 * Read-side queries over wf_work_flow_log, where each row is either a flow's applicant row
 * (apply_for_worker true) or one approver's row. Most lookups pass a where clause and positional
 * values through query, and first keeps only the first row or null. findByWorkFlowInfoQuery and
 * queryExistWorkFlow use named parameters so that lists expand into in clauses. encryptId is
 * shared with WorkFlowServiceApiImpl, which stores its result on each approver row.
 */
package workflow.service;

import java.util.*;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.*;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Service;
import org.springframework.util.DigestUtils;

import workflow.api.*;
import workflow.dto.*;
import workflow.query.WorkFlowInfoQuery;

@Service
public class WorkFlowQueryApiImpl implements WorkFlowQueryApi, WorkFlowLogApi {

    private static final RowMapper<WfWorkFlowLogDto> MAPPER = BeanPropertyRowMapper.newInstance(WfWorkFlowLogDto.class);

    @Autowired
    private NamedParameterJdbcTemplate namedParameterJdbcTemplate;

    /**
     * MD5 hex of the id followed by the salt. For an approver row both are UUID strings, giving a
     * 32-character lowercase value that is stored as encrypt_id and mailed to the approver.
     */
    static String encryptId(WfWorkFlowLogDto log) {
        return DigestUtils.md5DigestAsHex((log.getId() + log.getSalt()).getBytes());
    }

    private List<WfWorkFlowLogDto> query(String where, Object... values) {
        return namedParameterJdbcTemplate.getJdbcTemplate().query("select * from wf_work_flow_log where " + where, MAPPER, values);
    }

    /**
     * Returns null on no match; with several matches, whichever row the database returns first.
     */
    private WfWorkFlowLogDto first(String where, Object... values) {
        return query(where, values).stream().findFirst().orElse(null);
    }

    @Override
    public List<WfWorkFlowLogDto> queryWorkFlowLogByOrderIdAndApplyForWorkerAndWorkersIdsIsNotNull(String orderId, Boolean applyForWorker) {
        // Applicant rows of an order; handleWorkFlow then picks the one whose execution id
        // matches.
        return query("order_id = ? and apply_for_worker = ? and workers_ids is not null", orderId, applyForWorker);
    }

    @Override
    public List<WfWorkFlowLogDto> queryWorkFlowLogByUserId(String userId) {
        return query("worker_id = ? and apply_for_worker = true", userId);
    }

    @Override
    public WfWorkFlowLogDto queryByEncryptId(String encryptId) {
        return first("encrypt_id = ?", encryptId);
    }

    @Override
    public WfWorkFlowLogDto queryByWorkerIdAndOrderId(String workerId, String orderId) {
        return first("worker_id = ? and order_id = ?", workerId, orderId);
    }

    @Override
    public WfWorkFlowLogDto findByEncryptIdAndPass(String encryptId, String passFlag) {
        return first("encrypt_id = ? and status = ?", encryptId, passFlag);
    }

    @Override
    public List<WfWorkFlowLogDto> findByOrderId(String orderId) {
        return query("order_id = ?", orderId);
    }

    @Override
    public List<WfWorkFlowLogDto> findByUserId(String workerId) {
        return query("worker_id = ?", workerId);
    }

    @Override
    public List<WfWorkFlowLogDto> findByWorkerId(String workerId) {
        // Runs the same query as findByUserId.
        return findByUserId(workerId);
    }

    @Override
    public Boolean checkCorrectOrderById(String encryptId) {
        // True only for a pending row (status null) whose stored encrypt_id also equals the hash
        // recomputed from its id and salt.
        WfWorkFlowLogDto log = first("encrypt_id = ? and status is null", encryptId);
        return log != null && encryptId(log).equals(encryptId);
    }

    @Override
    public WfWorkFlowLogDto findById(String id) {
        return first("id = ?", id);
    }

    @Override
    public OrderAuditInfoDto findByOrderAuditInfo(WorkFlowInfoQuery query) {
        // Returns null when nothing matches. Otherwise the summary fields are copied by name from
        // the last row in result order, and the full list is attached.
        List<WfWorkFlowLogDto> logs = findByWorkFlowInfoQuery(query);
        if (logs.isEmpty()) {
            return null;
        }
        WfWorkFlowLogDto last = logs.get(logs.size() - 1);
        OrderAuditInfoDto info = new OrderAuditInfoDto();
        BeanUtils.copyProperties(last, info);
        info.setStatusName(WfWorkFlowLogDto.statusMap.get(last.getStatus()));
        info.setWorkFlowLogs(logs);
        return info;
    }

    @Override
    public List<WfWorkFlowLogDto> findByWorkFlowInfoQuery(WorkFlowInfoQuery workFlowInfoQuery) {
        // The base sql already holds the select and "where 1 = 1", so each added " and" clause
        // follows it; with no filter set, every log row is returned.
        QueryConditions conditions = new QueryConditions(namedParameterJdbcTemplate, "select * from wf_work_flow_log where 1 = 1")
                .and("worker_id in (:p)", workFlowInfoQuery.getWorkerIds())
                .and("business_no = :p", workFlowInfoQuery.getBusinessNo())
                .and("business_code = :p", workFlowInfoQuery.getBusinessCode());
        // Runs the assembled sql directly, since count and page expect a base that starts at its
        // from clause.
        return conditions.template.query(conditions.sql.toString(), conditions.params, MAPPER);
    }

    @Override
    public List<WfWorkFlowLogDto> queryExistWorkFlow(List<String> bussinessKeys) {
        // The list bound to :orderIds expands to one placeholder per key.
        return namedParameterJdbcTemplate.query("select * from wf_work_flow_log where order_id in (:orderIds)",
                Collections.singletonMap("orderIds", bussinessKeys), MAPPER);
    }
}
