/*
 * One page of results: the page's content plus the total number of matches across all pages.
 */
package utils.sql;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class PageVo<T> implements Serializable {

    private List<T> content;

    private long totalElements;
}
