/*
 * Serializable query filter on worker ids, business number and workflow category code, with Lombok
 * accessors.
 */
package workflow.query;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class WorkFlowInfoQuery implements Serializable {
    private List<String> workerIds;
    private String businessNo;
    /**
     * 工作流类别标识
     */
    private String businessCode;
}
