/*
 * Declares one query listing the WfWorkFlowLogDto entries for a worker id.
 */
package workflow.api;

import java.util.List;

import workflow.dto.WfWorkFlowLogDto;

/**
 * @description:  工作流log api
 */
public interface WorkFlowLogApi {

    List<WfWorkFlowLogDto> findByWorkerId(String workerId);
}
