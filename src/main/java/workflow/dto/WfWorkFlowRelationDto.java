/*
 * Links a work item (workId) to one worker, with an optional useCode.
 */
package workflow.dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class WfWorkFlowRelationDto implements Serializable {

    private String id;

    private String workId;

    private String workerId;

    private String useCode;
}
