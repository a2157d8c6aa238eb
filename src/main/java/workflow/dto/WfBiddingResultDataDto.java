/*
 * Holds a list of bidding result DTOs with an integer total record count, and Lombok @Data
 * generates the accessors.
 */
package workflow.dto;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class WfBiddingResultDataDto implements Serializable{
    private List<WfBiddingResultDto> wfBiddingResultDtos;

    private Integer iTotalRecords;
}
