/*
 * Builds a filtered SQL statement step by step. and appends a clause and binds its value under a
 * fresh name; count and page then reuse the same where clause and parameters for the total and for
 * one page. Callers add every condition first, then call count and page.
 */
package workflow.service;

import java.util.List;

import org.springframework.data.domain.Pageable;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.namedparam.*;
import org.springframework.util.ObjectUtils;

/**
 * A condition is added only when its value is set; :p stands for the value.
 */
class QueryConditions {

    final NamedParameterJdbcTemplate template;

    final StringBuilder sql;

    final MapSqlParameterSource params = new MapSqlParameterSource();

    QueryConditions(NamedParameterJdbcTemplate template, String sql) {
        this.template = template;
        this.sql = new StringBuilder(sql);
    }

    QueryConditions and(String condition, Object value) {
        // Values ObjectUtils.isEmpty treats as empty (null, empty string, empty collection, array
        // or map) add nothing. Names run p0, p1, … by bound count, and every :p in the condition
        // gets the same name.
        if (!ObjectUtils.isEmpty(value)) {
            String name = "p" + params.getValues().size();
            sql.append(" and ").append(condition.replace(":p", ":" + name));
            params.addValue(name, value);
        }
        return this;
    }

    long count() {
        // The base sql must start at its from clause, since only "select count(*)" is prepended.
        return template.queryForObject("select count(*)" + sql, params, Long.class);
    }

    <T> List<T> page(String select, String orderBy, Pageable pageable, Class<T> type) {
        // Must follow every and call, because these two entries would otherwise shift the p
        // numbering.
        params.addValue("offset", pageable.getOffset()).addValue("size", pageable.getPageSize());
        return template.query(select + sql + " order by " + orderBy + " limit :size offset :offset", params, BeanPropertyRowMapper.newInstance(type));
    }
}
