/*
 * Empty serializable base type with no fields or methods.
 */
package sinomall.global.dto.base;

import java.io.Serializable;

public class BaseDomainDto implements Serializable {
}
