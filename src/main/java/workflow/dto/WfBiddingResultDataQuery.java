/*
 * Bundles bidding search criteria: number, description, a start and end time window, status and a
 * list of worker ids. Fastjson reads and writes both dates in the yyyy-MM-dd HH:mm:ss pattern.
 */
package workflow.dto;

import com.alibaba.fastjson.annotation.JSONField;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

@Data
public class WfBiddingResultDataQuery implements Serializable {

    private String biddingNo;

    private String biddingDescription;

    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    private Date biddingStartTime;

    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    private Date biddingEndTime;

    private String status;

    private List<String> workerId;
}
