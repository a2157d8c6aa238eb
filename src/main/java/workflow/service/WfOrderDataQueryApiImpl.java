/*
 * Lists approver log rows joined to their order_info rows as a PageVo, filtered by whichever query
 * fields are set and ordered by order time. Unlike the bidding list, it adds no business code
 * filter. Approver rows of any business code that join an order are therefore included.
 */
package workflow.service;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Pageable;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Service;

import utils.sql.PageVo;
import workflow.api.business.order.WfOrderDataQueryApi;
import workflow.api.business.order.query.WfOrderDataQuery;
import workflow.dto.WfOrderDataDto;

@Service
public class WfOrderDataQueryApiImpl implements WfOrderDataQueryApi {

    @Autowired
    private NamedParameterJdbcTemplate namedParameterJdbcTemplate;

    @Override
    public PageVo<WfOrderDataDto> getOrderData(WfOrderDataQuery query, Pageable pageable) {
        // The combined search clause repeats :p and both occurrences bind the same value, so "abc"
        // matches a purchaser name or an order number containing it. With only workerIds and
        // storeType set, the names are p0 and p1.
        QueryConditions conditions = new QueryConditions(namedParameterJdbcTemplate, " from wf_work_flow_log l join order_info o on o.id = l.order_id where l.apply_for_worker = false")
                .and("l.worker_id in (:p)", query.getWorkerIds())
                .and("o.purchaser_name like concat('%', :p, '%')", query.getPurchaserName())
                .and("o.order_no = :p", query.getOrderNo())
                .and("o.order_time >= :p", query.getOrderStartTime())
                .and("o.order_time <= :p", query.getOrderEndTime())
                .and("l.status = :p", query.getStatus())
                .and("(o.purchaser_name like concat('%', :p, '%') or o.order_no like concat('%', :p, '%'))", query.getPurchaserNameOrOrderNo())
                .and("o.store_type = :p", query.getStoreType());
        PageVo<WfOrderDataDto> page = new PageVo<>();
        // count runs before page, which binds offset and size.
        page.setTotalElements(conditions.count());
        page.setContent(conditions.page("select l.id wfl_id, o.order_no, l.status, l.business_code, o.purchaser_name, l.current_whole_flow_mes",
                "o.order_time", pageable, WfOrderDataDto.class));
        return page;
    }
}
