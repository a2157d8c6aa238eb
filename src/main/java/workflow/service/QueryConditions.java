package workflow.service;

import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.util.ObjectUtils;

/**
 * @description: 动态查询：只拼接有值的条件，值作为参数传入
 */
class QueryConditions {

    final StringBuilder sql;

    final MapSqlParameterSource params = new MapSqlParameterSource();

    QueryConditions(String sql) {
        this.sql = new StringBuilder(sql);
    }

    QueryConditions and(String condition, String name, Object value) {
        if (!ObjectUtils.isEmpty(value)) {
            sql.append(" and ").append(condition);
            params.addValue(name, value);
        }
        return this;
    }
}
