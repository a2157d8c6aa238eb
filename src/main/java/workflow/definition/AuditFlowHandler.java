package workflow.definition;

/**
 * @description: 流程结束时调用，业务系统以 AuditFlowImplInstance 的名称注册
 */
public interface AuditFlowHandler {

    void handle(String businessKey, Boolean pass);
}
