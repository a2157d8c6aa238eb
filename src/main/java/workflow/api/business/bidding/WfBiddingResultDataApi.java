/*
 * Contract that turns a filter query and Spring Data paging into a single WfBiddingResultDataDto,
 * not into a page of results.
 */
package workflow.api.business.bidding;

import org.springframework.data.domain.Pageable;

import workflow.dto.WfBiddingResultDataDto;
import workflow.dto.WfBiddingResultDataQuery;

public interface WfBiddingResultDataApi {

    /**
     * 获取竞价单号
     * @param query
     * @param pageable
     * @return
     */
    WfBiddingResultDataDto getBiddingNo(WfBiddingResultDataQuery query, Pageable pageable);
}
