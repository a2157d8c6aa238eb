package workflow.service;

import java.util.List;
import java.util.stream.Collectors;

import org.activiti.engine.HistoryService;
import org.activiti.engine.RepositoryService;
import org.activiti.engine.repository.ProcessDefinition;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import workflow.api.ActHiTaskinstApi;
import workflow.api.ActReProcdefApi;
import workflow.dto.ActHiTaskinstDto;
import workflow.dto.ActReProcdefDto;

/**
 * @description: 读取流程引擎的历史任务（ACT_HI_TASKINST）与流程定义（ACT_RE_PROCDEF）
 */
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
            dto.setId(task.getId());
            dto.setProcDefId(task.getProcessDefinitionId());
            dto.setProcInstId(task.getProcessInstanceId());
            dto.setExecutionId(task.getExecutionId());
            dto.setName(task.getName());
            dto.setAssignee(task.getAssignee());
            dto.setStartTime(task.getStartTime());
            dto.setEndTime(task.getEndTime());
            dto.setDeleteReason(task.getDeleteReason());
            return dto;
        }).collect(Collectors.toList());
    }

    @Override
    public ActReProcdefDto findById(String id) {
        ProcessDefinition definition = repositoryService.createProcessDefinitionQuery().processDefinitionId(id).singleResult();
        if (definition == null) {
            return null;
        }
        ActReProcdefDto dto = new ActReProcdefDto();
        dto.setId(definition.getId());
        dto.setKey(definition.getKey());
        dto.setName(definition.getName());
        dto.setVersion(definition.getVersion());
        dto.setDeploymentId(definition.getDeploymentId());
        dto.setResourceName(definition.getResourceName());
        return dto;
    }
}
