-- The audit trail (AuditUtils), created by useDB.createAuditTable when the user starts the audit;
-- not part of createTables(). Same rules as core.sql. RECORD_DATE keeps the text that the record's
-- signature was made with; RECORD_ID is given by the trigger when inserted as null.
CREATE TABLE SystemAudit (
  RECORD_ID INTEGER NOT NULL PRIMARY KEY,
  RECORD_DATE VARCHAR(20),
  RECORD_TYPE VARCHAR(30),
  RECORD_BY VARCHAR(30),
  TRNS_COMMENT VARCHAR(1000),
  TRNS_REF VARCHAR(60),
  TRNS_REF_2 VARCHAR(60),
  TRNS_DATE VARCHAR(20),
  SIGNATURE VARCHAR(1000)
);
CREATE TRIGGER SystemAudit_ID FOR SystemAudit BEFORE INSERT AS BEGIN IF (NEW.RECORD_ID IS NULL) THEN NEW.RECORD_ID = (SELECT COALESCE(MAX(RECORD_ID), 0) + 1 FROM SystemAudit); END;
