package workflow.definition;

/**
 * @description: 审批流程结束时的业务处理，业务系统以 AuditFlowImplInstance 的名称注册实现
 */
public interface AuditFlowHandler {

    void handle(String businessKey, Boolean pass);
}
