/*
 * Boots the Spring application and builds the Activiti process engine on the application's own
 * DataSource and transaction manager. Engine writes and the JDBC writes in the service classes
 * therefore commit or roll back together. The engine's runtime, task, history and repository
 * services are then exposed as beans so the service classes can inject them directly.
 */
package workflow;

import javax.sql.DataSource;

import org.activiti.engine.*;
import org.activiti.spring.*;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;
import org.springframework.core.io.Resource;
import org.springframework.transaction.PlatformTransactionManager;

@SpringBootApplication
public class WorkFlowApplication {

    @Bean
    public SpringProcessEngineConfiguration processEngineConfiguration(DataSource dataSource, PlatformTransactionManager transactionManager,
            @Value("classpath:processes/*.bpmn20.xml") Resource[] processes) {
        SpringProcessEngineConfiguration configuration = new SpringProcessEngineConfiguration();
        configuration.setDataSource(dataSource);
        configuration.setTransactionManager(transactionManager);
        // "true" lets the engine create or upgrade its own tables at startup instead of requiring
        // them to exist.
        configuration.setDatabaseSchemaUpdate("true");
        configuration.setCreateDiagramOnDeploy(false);
        configuration.setDeploymentResources(processes);
        return configuration;
    }

    @Bean
    public ProcessEngineFactoryBean processEngine(SpringProcessEngineConfiguration processEngineConfiguration) {
        // The factory bean builds the ProcessEngine; the service beans below receive that engine,
        // not the factory itself.
        ProcessEngineFactoryBean factoryBean = new ProcessEngineFactoryBean();
        factoryBean.setProcessEngineConfiguration(processEngineConfiguration);
        return factoryBean;
    }

    @Bean
    public RuntimeService runtimeService(ProcessEngine processEngine) {
        return processEngine.getRuntimeService();
    }

    @Bean
    public TaskService taskService(ProcessEngine processEngine) {
        return processEngine.getTaskService();
    }

    @Bean
    public HistoryService historyService(ProcessEngine processEngine) {
        return processEngine.getHistoryService();
    }

    @Bean
    public RepositoryService repositoryService(ProcessEngine processEngine) {
        return processEngine.getRepositoryService();
    }
}
