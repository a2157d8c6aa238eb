/*
 * Serializable bean that carries the data for a workflow request; Lombok's @Data generates
 * getters, setters, equals, hashCode and toString, and @NoArgsConstructor keeps an empty
 * constructor beside the explicit one.
 */
package workflow.dto;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class WorkFlowRequestDto implements Serializable {

    private String userId;
    private  String memberId;
    private String realName;
    private List<String> orderIds;
    private String tiaoxian;
    private String corePositionCode;

    private String reason;
    private String workflowId;

    /**
     * Holds a bean name only as a plain string; nothing in this class looks it up.
     */
    private  String implementClassBeanName;

    private BigDecimal totalMoney;

    /**
     * 工作流类别标识
     */
    private String bussinessCode;

    /**
     * 区分某种工作流：工作流编号（{@link workflow.vo.WorkFlowCode}）与绑定的类（implementClassBeanName）都相同时，用本字段来区分
     */
    private String flowIdentificationCode;

    /**
     *  工作流中其他参数
     */
    private Map<String, Object> bussinessDataMap;
    /**
     * 当使用本构造方法时，对 totalMoney，bussinessDataMap 两个参数的填充需要由调用方自行处理
     */
    public WorkFlowRequestDto(String bussinessCode,String userId, String memberId, String realName, List<String> orderIds, String tiaoxian, String reason, String workflowId) {
        // Besides totalMoney and bussinessDataMap, this constructor also leaves corePositionCode,
        // implementClassBeanName and flowIdentificationCode null.
        this.bussinessCode =bussinessCode ;
        this.userId = userId;
        this.memberId = memberId;
        this.realName = realName;
        // The caller's list reference is stored as passed, so later changes to that list show
        // through this object.
        this.orderIds = orderIds;
        this.tiaoxian = tiaoxian;
        this.reason = reason;
        this.workflowId = workflowId;
    }
}
