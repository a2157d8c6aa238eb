/*
 * Summary of one deployed process definition, filled by copying same-named properties from the
 * engine's definition object.
 */
package workflow.dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class ActReProcdefDto implements Serializable {

    private String id;

    private String key;

    private String name;

    private Integer version;

    private String deploymentId;

    private String resourceName;
}
