/*
 * A flat serializable record of order fields: workflow id, order number, status, business code,
 * purchaser name and current flow message, with Lombok-generated accessors.
 */
package workflow.dto;

import lombok.Data;

import java.io.Serializable;

@Data
public class WfOrderDataDto implements Serializable {

    private String wflId;

    private String orderNo;

    private String status;

    private String businessCode;

    private String purchaserName;

    private String currentWholeFlowMes;
}
