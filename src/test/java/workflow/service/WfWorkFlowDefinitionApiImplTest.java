package workflow.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Arrays;
import java.util.Collections;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

import workflow.api.WfWorkFlowDefinitionApi;
import workflow.api.WfWorkFlowRelationApi;
import workflow.dto.WfWorkFlowDefinitionDto;

@SpringBootTest
class WfWorkFlowDefinitionApiImplTest {

    @Autowired
    private WfWorkFlowDefinitionApi wfWorkFlowDefinitionApi;

    @Autowired
    private WfWorkFlowRelationApi wfWorkFlowRelationApi;

    static WfWorkFlowDefinitionDto definition(String id, String flowInstanceKey, int wfLevel) {
        WfWorkFlowDefinitionDto definition = new WfWorkFlowDefinitionDto();
        definition.setId(id);
        definition.setFlowInstanceKey(flowInstanceKey);
        definition.setWfLevel(wfLevel);
        definition.setWorkerName(id + "-name");
        definition.setEmail(id + "@localhost");
        return definition;
    }

    @Test
    void savesAndFindsDefinitionsByLevel() {
        wfWorkFlowDefinitionApi.save(definition("def-1", "def-flow", 1));
        WfWorkFlowDefinitionDto second = definition("def-2", "def-flow", 2);
        wfWorkFlowDefinitionApi.save(second);

        assertEquals("def-2", wfWorkFlowDefinitionApi.findByFlowInstanceKeyAndWfLevel("def-flow", "2").getId());
        assertNull(wfWorkFlowDefinitionApi.findByFlowInstanceKeyAndWfLevel("def-flow", "3"));
        second.setWfLevel(3);
        wfWorkFlowDefinitionApi.save(second);
        assertEquals(3, wfWorkFlowDefinitionApi.findById("def-2").getWfLevel());
        assertEquals(1, wfWorkFlowDefinitionApi.findAll().stream().filter(d -> d.getId().equals("def-2")).count());
        assertEquals(0, wfWorkFlowDefinitionApi.findByWfLevel(2).stream().filter(d -> d.getId().equals("def-2")).count());
    }

    @Test
    void addsAndDeletesRelationsByWorkId() {
        wfWorkFlowRelationApi.addRelation("rel-order", Arrays.asList("rel-w1", "rel-w2"), Arrays.asList("rel-1", "rel-2"));

        assertEquals("rel-w2", wfWorkFlowRelationApi.findByWorkId("rel-order").stream().filter(r -> r.getId().equals("rel-2")).findFirst().get().getWorkerId());
        assertEquals(2, wfWorkFlowRelationApi.delete(Collections.singletonList("rel-order")));
        assertEquals(0, wfWorkFlowRelationApi.findByWorkId("rel-order").size());
    }
}
