/*
 * Request and response carrier for the workflow service: start fields build the flow key,
 * encryptId and passFlag drive a decision, and taskId, taskName and the times describe history
 * entries.
 */
package workflow.vo;

import java.io.Serializable;
import java.util.*;

import lombok.Data;

@Data
public class WorkFlowVo implements Serializable {

    private String userId;

    private String realName;

    private String orderId;

    private String workflowId;

    private String implementClassBeanName;

    private String flowIdentificationCode;

    private String bussinessCode;

    private String tiaoxian;

    private String reason;

    /**
     * Copied into the process variables at start, where entries named workerId, flowInstanceKey,
     * wfLevel or implementClassBeanName are overwritten.
     */
    private Map<String, Object> bussinessDataMap;

    private String encryptId;

    private String passFlag;

    private String taskId;

    private String taskName;

    private Date startTime;

    private Date endTime;
}
