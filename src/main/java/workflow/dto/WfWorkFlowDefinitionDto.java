/*
 * One approver at one level of a flow, found by flowInstanceKey and wfLevel; id doubles as the
 * worker id.
 */
package workflow.dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class WfWorkFlowDefinitionDto implements Serializable {

    private String id;

    private String flowInstanceKey;

    private Integer wfLevel;

    private String workerName;

    private String email;
}
