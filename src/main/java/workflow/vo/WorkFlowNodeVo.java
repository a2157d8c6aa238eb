/*
 * Serializable bean of worker details for a node: company and department levels, company name,
 * position code, name, task, id and remark, with Lombok accessors.
 */
package workflow.vo;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WorkFlowNodeVo implements Serializable {

    private String comLevel;
    private String departLevel;
    private String comName;
    private String workerPosCode;
    private String workerName;//姓名  登录用户
    private String taskName;//岗位
    private String workersId;//工号
    private String remark;//备注的
}
