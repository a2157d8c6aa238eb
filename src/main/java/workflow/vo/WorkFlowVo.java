package workflow.vo;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;

import lombok.Data;

/**
 * @description: 工作流开启、处理与历史查询的参数
 */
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

    private Map<String, Object> bussinessDataMap;

    // 处理工作流
    private String encryptId;

    private String passFlag;

    // 工作流历史
    private String taskId;

    private String taskName;

    private Date startTime;

    private Date endTime;
}
