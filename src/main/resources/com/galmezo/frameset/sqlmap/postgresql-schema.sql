-- PostgreSQL schema of the OSWorkflow tables kept by IbatisWorkflowStore and IbatisPropertySet.
-- Owner and caller hold numeric user ids. Current and history steps draw ids from one sequence,
-- because a history step keeps the id of the current step it came from.
CREATE SEQUENCE seq_os_wfentry;
CREATE SEQUENCE seq_os_step;

CREATE TABLE os_wfentry (
    id          BIGINT PRIMARY KEY,
    name        VARCHAR(128),
    state       INTEGER
);

CREATE TABLE os_currentstep (
    id          BIGINT PRIMARY KEY,
    entry_id    BIGINT,
    step_id     INTEGER,
    action_id   INTEGER,
    owner       BIGINT,
    start_date  TIMESTAMP,
    finish_date TIMESTAMP,
    due_date    TIMESTAMP,
    status      VARCHAR(40),
    caller      BIGINT
);

CREATE TABLE os_historystep (LIKE os_currentstep INCLUDING ALL);

CREATE TABLE os_currentstep_prev (
    id          BIGINT,
    previous_id BIGINT,
    PRIMARY KEY (id, previous_id)
);

CREATE TABLE os_historystep_prev (LIKE os_currentstep_prev INCLUDING ALL);

CREATE TABLE os_propertyentry (
    global_key   VARCHAR(250),
    item_key     VARCHAR(250),
    item_type    INTEGER,
    string_value TEXT,
    date_value   TIMESTAMP,
    data_value   TEXT,
    float_value  DOUBLE PRECISION,
    number_value BIGINT,
    PRIMARY KEY (global_key, item_key)
);
