/*
 * Base for transactional Spring integration tests; subclass fields are autowired by name from a
 * context built from every config/spring XML file on the classpath.
 */
package com.valrefen.core.test;

import org.springframework.test.AbstractTransactionalDataSourceSpringContextTests;

/**
 * 集成测试父类.
 */
public abstract class BaseTestCase extends AbstractTransactionalDataSourceSpringContextTests {
    @Override
    protected String[] getConfigLocations() {
        setAutowireMode(AUTOWIRE_BY_NAME);

        // 指定spring配置文件的classpath相对路径
        return new String[] {"classpath*:config/spring/*.xml"};
    }
}
