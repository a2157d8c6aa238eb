/*
 * One row of the bidding result audit list; the query aliases l.id as wfl_id to fill wflId.
 */
package workflow.dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class WfBiddingResultDto implements Serializable {

    private String wflId;

    private String biddingNo;

    private String biddingDescription;

    private String status;

    private String currentWholeFlowMes;
}
