/*
 * Enumerates the handler instance names of the audit flows, each constant pairing an instance
 * string with a description that is read and set through accessors.
 */
package workflow.definition;

/**
 * @description: 这里定义了各种审批流程的处理业务实例名称
 */
public enum AuditFlowImplInstance {
    BIDDING_RESULT_AUDIT("biddingResultAudit", "竞价结果审核流程处理业务实例"),
    BIDDING_ORDER_AUDIT("biddingOrderAudit", "竞价订单审核流程业务处理实例"),
    // 集采批量订单审核流程
    JICAI_BATCH_ORDER_AUDIT("jicaiBatchOrderAudit", "集采批量订单审核流程业务处理实例"),
    ;

    private String instance;

    private String description;

    AuditFlowImplInstance(String instance, String description) {
        this.instance = instance;
        this.description = description;
    }


    public String getInstance() {
        return instance;
    }

    /**
     * An enum constant is a single shared object, so a value set here is seen by every caller for
     * the rest of the run.
     */
    public void setInstance(String instance) {
        this.instance = instance;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

}
