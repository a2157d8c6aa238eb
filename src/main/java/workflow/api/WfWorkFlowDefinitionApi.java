package workflow.api;

import java.util.List;

import workflow.dto.WfWorkFlowDefinitionDto;

/**
 * @description: 审批流定义 Api
 */
public interface WfWorkFlowDefinitionApi {

    WfWorkFlowDefinitionDto findById(String workerId);

    void save(WfWorkFlowDefinitionDto definition);

    List<WfWorkFlowDefinitionDto> findAll();

    /**
     * wfLevel is an Integer here, while findByFlowInstanceKeyAndWfLevel takes it as a String.
     */
    List<WfWorkFlowDefinitionDto> findByWfLevel(Integer wfLevel);

    /**
     * 根据当前流程实例 和 处理 该流程的用户的wfLevel 查询某个流程下某个层级的处理人信息
     *
     * @param currentFlowInstanceKey
     * @param wfLevel
     * @return
     */
    WfWorkFlowDefinitionDto findByFlowInstanceKeyAndWfLevel(String currentFlowInstanceKey, String wfLevel);
}
