/*
 * Declares a lookup of ActHiTaskinstDto records by an execution id.
 */
package workflow.api;

import java.util.List;

import workflow.dto.ActHiTaskinstDto;

public interface ActHiTaskinstApi {
    List<ActHiTaskinstDto> findByExecutionId(String id);

}
