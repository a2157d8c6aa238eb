/*
 * Flat copy of one historic engine task. procDefId and procInstId are set explicitly by the caller
 * because the engine's getters have other names.
 */
package workflow.dto;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class ActHiTaskinstDto implements Serializable {

    private String id;

    private String procDefId;

    private String procInstId;

    private String executionId;

    private String name;

    private String assignee;

    private Date startTime;

    private Date endTime;

    private String deleteReason;
}
