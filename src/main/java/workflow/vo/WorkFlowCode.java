/*
 * Lists workflow numbers; at present it declares exactly one constant.
 */
package workflow.vo;

/**
 * 工作流编号，注意名字，顺序都不能乱！
 */
public enum WorkFlowCode {
    jicaiPostPaidAuditProcess //集采后付款流程
}
