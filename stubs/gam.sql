-- The gam schema as it stands before the upgrade, in the SQL Server stand-in's SQL (H2 in its
-- SQL Server mode). Loading it again starts over.
DROP SCHEMA IF EXISTS gam CASCADE;
CREATE SCHEMA gam;

CREATE TABLE gam.[AppMenuOption] ([AppMnuOptId] int NOT NULL, [AppMnuOptName] nvarchar(254) NOT NULL,
   [AppMnuOptRelPrmPar] nvarchar(1024) NOT NULL, PRIMARY KEY([AppMnuOptId]));
CREATE TABLE gam.[UserAtt] ([UserGUID] nchar(40) NOT NULL, [UserAttId] nchar(60) NOT NULL,
   [UserAttValue] nvarchar(2048) NULL, PRIMARY KEY([UserGUID], [UserAttId]));
CREATE TABLE gam.[User] ([UserGUID] nchar(40) NOT NULL, [UserName] nvarchar(254) NOT NULL,
   [UserEMail] nvarchar(254) NOT NULL, [UserActKey] nchar(40) NULL, PRIMARY KEY([UserGUID]));

INSERT INTO gam.[AppMenuOption] VALUES (1, 'Home', ''), (2, 'Users', 'mode=list'), (3, 'Roles', 'mode=list');
INSERT INTO gam.[UserAtt] VALUES ('u1', 'phone', '555-0101'), ('u1', 'city', 'Montevideo'),
   ('u2', 'phone', '555-0102'), ('u2', 'city', 'Salto');
INSERT INTO gam.[User] VALUES ('u1', 'ana', 'ana@example.com', NULL), ('u2', 'luis', 'luis@example.com', 'k2');
