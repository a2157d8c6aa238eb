package workflow.api;

import java.util.List;
import java.util.Map;

import workflow.dto.WorkFlowRequestDto;
import workflow.vo.WorkFlowVo;

/**
 * @description: 工作流服务
 */
public interface WorkFlowServiceApi {


    /**
     * 开启工作流
     *
     * @param workFlowVo
     * @return
     */
    Boolean startWorkFlow(WorkFlowVo workFlowVo) throws Exception;

    /**
     * 工作流处理业务
     *
     * @param workFlowVo
     */
    Boolean handleWorkFlow(WorkFlowVo workFlowVo) throws Exception;

    /**
     * 查询工作流历史
     *
     * @param userId
     * @return
     */
    List<WorkFlowVo> queryHistory(String userId);


    /**
     * 根据请求信息开启工作流
     *
     * @param requestDto
     */
    void startWorkFlow(WorkFlowRequestDto requestDto);


    /**
     * 取消审批流程
     * @param businessKey
     */
    Boolean cancelWorkFlow(String businessKey);

    /**
     * 根据当前登陆用户查询 workFlowLog 表中自己的凭证
     * @param userId
     * @return
     */
    Map voucher(String userId);


    /**
     * 重新发送 审批信息
     * @param workFlowLogId
     * @param workerId
     * @param type
     * @param encryptWorkFlowLogId
     * @return
     */
    Map sendMailAgain(String workFlowLogId,String workerId,String type,String encryptWorkFlowLogId);



}
