-- Seed of a log file of the logbook device stand-in (table log as the program creates it; one statement a line).
INSERT INTO log VALUES (1714550400000,'20240501','08:12','DL2BCD','59','57','2m','FM','DM/SX-012','DM/BW-001','<name:4>Karl','','N','','');
INSERT INTO log VALUES (1714550700000,'20240501','08:17','OE5XYZ','59','59','2m','SSB','DM/SX-012','OE/ST-010','','','Y','20240501','');
INSERT INTO log VALUES (1714551000000,'20240501','08:22','DK4QRP','57','55','70cm','FM','DM/SX-012','','<comment:6>Mobile','','N','','');
CREATE TABLE ChangedIDs (ChangedID TEXT);
INSERT INTO ChangedIDs VALUES ('1714550700000');
