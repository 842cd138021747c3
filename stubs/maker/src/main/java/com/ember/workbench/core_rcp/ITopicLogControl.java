// Stand-in for the maker's workbench core, which can't be had: the members its callers use.
package com.ember.workbench.core_rcp;

/** Tells a {@link TopicLog} whether to write and where. */
public interface ITopicLogControl {
    boolean isLoggingEnabled();

    String logFilePath();
}
