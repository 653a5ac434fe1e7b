-- Seed of a log file of the logbook device stand-in (table log as the program creates it; one statement a line).
INSERT INTO log VALUES (1714636800000,'20240502','09:05','HB9ABC','59','59','2m','FM','DM/TH-004','HB/VS-020','','','N','','');
INSERT INTO log VALUES (1714637100000,'20240502','09:09','DL3XYZ','59','58','2m','FM','DM/TH-004','DM/HE-003','<name:5>Petra','','N','','');
