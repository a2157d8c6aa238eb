package workflow.api;

import java.util.List;

import workflow.dto.OrderAuditInfoDto;
import workflow.dto.WfWorkFlowLogDto;
import workflow.query.WorkFlowInfoQuery;

/**
 * @description: 工作流查询Api
 */
public interface WorkFlowQueryApi {

    /**
     * 查询用户申请的审批信息
     *
     * @param orderId        用户申请的业务Id
     * @param applyForWorker
     * @return
     */
    List<WfWorkFlowLogDto> queryWorkFlowLogByOrderIdAndApplyForWorkerAndWorkersIdsIsNotNull(String orderId, Boolean applyForWorker);

    /**
     * 查询某个用户申请的所有审批进度
     *
     * @param userId
     * @return
     */
    List<WfWorkFlowLogDto> queryWorkFlowLogByUserId(String userId);

    // 加密Id 查询
    WfWorkFlowLogDto queryByEncryptId(String encryptId);

    // 根据审批人Id和业务单Id 查询 工作流进度内容
    WfWorkFlowLogDto queryByWorkerIdAndOrderId(String workerId, String orderId);

    // 根据 加密Id 查询自己处理的订单进度
    WfWorkFlowLogDto findByEncryptIdAndPass(String encryptId, String passFlag);

    /**
     * 查询整条工作流进度
     *
     * @param orderId
     * @return
     */
    List<WfWorkFlowLogDto> findByOrderId(String orderId);

    /**
     * 查询 该用户的待办任务 或者 申请过的任务
     * @param workerId
     * @return
     */
    List<WfWorkFlowLogDto> findByUserId(String workerId);

    /**
     * Returns a Boolean wrapper, which may be null by its type, so callers that unbox it should
     * allow for null.
     */
    Boolean checkCorrectOrderById(String encryptId);

    /**
     * Looks up by the plain id; queryByEncryptId and checkCorrectOrderById take the encrypted
     * form.
     */
    WfWorkFlowLogDto findById(String id);

    /**
     * Returns one audit summary for the query, while findByWorkFlowInfoQuery returns a list of log
     * entries.
     */
    OrderAuditInfoDto findByOrderAuditInfo(WorkFlowInfoQuery query);

    /**
     * 动态查询WfWorkFlowLog
     * @param workFlowInfoQuery
     * @return
     */
    List<WfWorkFlowLogDto> findByWorkFlowInfoQuery(WorkFlowInfoQuery workFlowInfoQuery);

    /**
     * 查询存在工作流的列表
     * @param bussinessKeys
     * @return
     */
    List<WfWorkFlowLogDto> queryExistWorkFlow(List<String> bussinessKeys);
}
