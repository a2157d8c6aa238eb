/*
 * Contract for creating, saving, querying and bulk-deleting WfWorkFlowRelationDto records tied to
 * a work or order id.
 */
package workflow.api;

import java.util.List;

import workflow.dto.WfWorkFlowRelationDto;

public interface WfWorkFlowRelationApi {

    /**
     * Takes an order id plus worker and id lists and returns the relation DTOs built from them.
     */
    List<WfWorkFlowRelationDto> addRelation(String orderId, List<String> workerIds, List<String> ids);

    void save(WfWorkFlowRelationDto wfWorkFlowRelation);

    List<WfWorkFlowRelationDto> findByWorkId(String workId);

    List<WfWorkFlowRelationDto> findByWorkIdAndUseCode(String orderId, String useCode);

    /**
     * 根据业务id，useCode定义，移除 工作流关系
     * @param businessCodes
     * @return
     */
    int delete(List<String> businessCodes);
}
