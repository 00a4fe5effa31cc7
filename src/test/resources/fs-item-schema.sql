DROP TABLE IF EXISTS fs_item;
DROP TABLE IF EXISTS fs_item_arch;
DROP SEQUENCE IF EXISTS seq_fs_item;
CREATE SEQUENCE seq_fs_item;
CREATE TABLE fs_item (id BIGINT PRIMARY KEY, code VARCHAR(20), name VARCHAR(50), price NUMERIC(12, 2), created TIMESTAMP);
CREATE TABLE fs_item_arch (LIKE fs_item);
CREATE OR REPLACE FUNCTION fs_item_count(p_code VARCHAR) RETURNS BIGINT AS 'SELECT count(*) FROM fs_item WHERE code LIKE p_code' LANGUAGE sql;
