/*
 * Declares a lookup of one ActReProcdefDto by its id.
 */
package workflow.api;

import workflow.dto.ActReProcdefDto;

public interface ActReProcdefApi {
    ActReProcdefDto findById(String id);
}
