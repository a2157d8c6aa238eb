/*
 * Reads engine history and repository data and flattens it into the project's DTOs, serving both
 * ActHiTaskinstApi and ActReProcdefApi. Each method queries an engine service, then copies
 * same-named properties with BeanUtils.
 */
package workflow.service;

import java.util.List;
import java.util.stream.Collectors;

import org.activiti.engine.*;
import org.activiti.engine.repository.ProcessDefinition;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import workflow.api.*;
import workflow.dto.*;

@Service
public class ActHiTaskinstApiImpl implements ActHiTaskinstApi, ActReProcdefApi {

    @Autowired
    private HistoryService historyService;

    @Autowired
    private RepositoryService repositoryService;

    @Override
    public List<ActHiTaskinstDto> findByExecutionId(String id) {
        return historyService.createHistoricTaskInstanceQuery().executionId(id).list().stream().map(task -> {
            ActHiTaskinstDto dto = new ActHiTaskinstDto();
            BeanUtils.copyProperties(task, dto);
            // The engine names these getters processDefinitionId and processInstanceId, so
            // copyProperties cannot match them and they are set here.
            dto.setProcDefId(task.getProcessDefinitionId());
            dto.setProcInstId(task.getProcessInstanceId());
            return dto;
        }).collect(Collectors.toList());
    }

    @Override
    public ActReProcdefDto findById(String id) {
        ProcessDefinition definition = repositoryService.createProcessDefinitionQuery().processDefinitionId(id).singleResult();
        // An unknown id yields null rather than an empty DTO.
        if (definition == null) {
            return null;
        }
        ActReProcdefDto dto = new ActReProcdefDto();
        BeanUtils.copyProperties(definition, dto);
        return dto;
    }
}
