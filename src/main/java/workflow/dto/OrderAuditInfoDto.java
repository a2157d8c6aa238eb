/*
 * Audit summary of one business item: status fields come from its last log row, workFlowLogs holds
 * every matching row, and statusName comes from the status lookup.
 */
package workflow.dto;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class OrderAuditInfoDto implements Serializable {

    private String businessNo;

    private String businessCode;

    private String status;

    private String statusName;

    private String currentWholeFlowMes;

    private List<WfWorkFlowLogDto> workFlowLogs;
}
