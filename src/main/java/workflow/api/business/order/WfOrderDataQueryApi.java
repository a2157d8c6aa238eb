/*
 * Contract for a paged order search: a WfOrderDataQuery filter plus a Spring Pageable yields a
 * PageVo of WfOrderDataDto.
 */
package workflow.api.business.order;

import org.springframework.data.domain.Pageable;

import utils.sql.PageVo;

import workflow.api.business.order.query.WfOrderDataQuery;
import workflow.dto.WfOrderDataDto;

public interface WfOrderDataQueryApi {

    PageVo<WfOrderDataDto> getOrderData(WfOrderDataQuery query, Pageable pageable);
}
