package workflow.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;
import java.util.List;

import org.activiti.engine.RuntimeService;
import org.activiti.engine.TaskService;
import org.activiti.engine.runtime.ProcessInstance;
import org.activiti.engine.task.Task;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

import workflow.api.ActHiTaskinstApi;
import workflow.api.ActReProcdefApi;
import workflow.dto.ActHiTaskinstDto;
import workflow.dto.ActReProcdefDto;
import workflow.vo.WorkFlowCode;

@SpringBootTest
class ActHiTaskinstApiImplTest {

    @Autowired
    private RuntimeService runtimeService;

    @Autowired
    private TaskService taskService;

    @Autowired
    private ActHiTaskinstApi actHiTaskinstApi;

    @Autowired
    private ActReProcdefApi actReProcdefApi;

    @Test
    void readsCompletedTaskAndItsDefinition() {
        ProcessInstance instance = runtimeService.startProcessInstanceByKey(WorkFlowCode.jicaiPostPaidAuditProcess.name(),
                "engine-order", Collections.singletonMap("workerId", "engine-worker"));
        Task task = taskService.createTaskQuery().processInstanceId(instance.getId()).singleResult();
        taskService.complete(task.getId(), Collections.singletonMap("workerId", null));

        List<ActHiTaskinstDto> tasks = actHiTaskinstApi.findByExecutionId(task.getExecutionId());
        assertEquals(1, tasks.size());
        assertEquals("engine-worker", tasks.get(0).getAssignee());
        assertTrue(tasks.get(0).getEndTime() != null);
        ActReProcdefDto definition = actReProcdefApi.findById(tasks.get(0).getProcDefId());
        assertEquals(WorkFlowCode.jicaiPostPaidAuditProcess.name(), definition.getKey());

        assertTrue(actHiTaskinstApi.findByExecutionId("unknown").isEmpty());
        assertNull(actReProcdefApi.findById("unknown"));
    }
}
