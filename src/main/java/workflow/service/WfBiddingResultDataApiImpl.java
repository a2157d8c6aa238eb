/*
 * Lists approver log rows of the bidding result audit together with their bidding data, one page
 * at a time. It joins wf_work_flow_log to bidding_info on order_id and adds each filter only when
 * set. It then counts the matches and fetches the requested page ordered by bidding time.
 */
package workflow.service;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Pageable;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Service;

import workflow.api.business.bidding.WfBiddingResultDataApi;
import workflow.definition.AuditBusinessCode;
import workflow.dto.*;

@Service
public class WfBiddingResultDataApiImpl implements WfBiddingResultDataApi {

    @Autowired
    private NamedParameterJdbcTemplate namedParameterJdbcTemplate;

    @Override
    public WfBiddingResultDataDto getBiddingNo(WfBiddingResultDataQuery query, Pageable pageable) {
        // Only approver rows (apply_for_worker false) are listed. For example, with only biddingNo
        // set, the statement gains " and l.business_code = :p0 and b.bidding_no = :p1".
        QueryConditions conditions = new QueryConditions(namedParameterJdbcTemplate, " from wf_work_flow_log l join bidding_info b on b.id = l.order_id where l.apply_for_worker = false")
                .and("l.business_code = :p", AuditBusinessCode.BIDDING_RESULT_AUDIT.getBusinessCode())
                .and("l.worker_id in (:p)", query.getWorkerId())
                .and("b.bidding_no = :p", query.getBiddingNo())
                .and("b.bidding_description like concat('%', :p, '%')", query.getBiddingDescription())
                .and("b.bidding_time >= :p", query.getBiddingStartTime())
                .and("b.bidding_time <= :p", query.getBiddingEndTime())
                .and("l.status = :p", query.getStatus());
        WfBiddingResultDataDto data = new WfBiddingResultDataDto();
        // The long total is narrowed to int for the result DTO.
        data.setITotalRecords((int) conditions.count());
        // wfl_id and the other snake_case columns fill the camelCase properties of
        // WfBiddingResultDto by name.
        data.setWfBiddingResultDtos(conditions.page("select l.id wfl_id, b.bidding_no, b.bidding_description, l.status, l.current_whole_flow_mes",
                "b.bidding_time", pageable, WfBiddingResultDto.class));
        return data;
    }
}
