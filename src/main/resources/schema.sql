-- Tablas del sistema de citas, creadas solo si faltan. Database separa las sentencias por punto y coma.

CREATE TABLE IF NOT EXISTS users (
    id        INTEGER PRIMARY KEY AUTOINCREMENT,
    username  TEXT NOT NULL UNIQUE,
    password  TEXT NOT NULL,
    full_name TEXT NOT NULL,
    role      TEXT NOT NULL,
    active    INTEGER NOT NULL DEFAULT 1
);

CREATE TABLE IF NOT EXISTS clients (
    id         INTEGER PRIMARY KEY AUTOINCREMENT,
    id_number  TEXT,
    first_name TEXT NOT NULL,
    last_name  TEXT NOT NULL,
    phone      TEXT,
    email      TEXT,
    address    TEXT,
    birth_date TEXT,
    notes      TEXT
);

CREATE TABLE IF NOT EXISTS services (
    id               INTEGER PRIMARY KEY AUTOINCREMENT,
    name             TEXT NOT NULL,
    description      TEXT,
    duration_minutes INTEGER NOT NULL DEFAULT 30,
    price            REAL NOT NULL DEFAULT 0,
    active           INTEGER NOT NULL DEFAULT 1
);

CREATE TABLE IF NOT EXISTS appointments (
    id               INTEGER PRIMARY KEY AUTOINCREMENT,
    client_id        INTEGER NOT NULL REFERENCES clients(id),
    service_id       INTEGER NOT NULL REFERENCES services(id),
    date             TEXT NOT NULL,
    time             TEXT NOT NULL,
    duration_minutes INTEGER NOT NULL,
    status           TEXT NOT NULL DEFAULT 'pending',
    notes            TEXT
);

-- Un día por fila: 1 = Lunes ... 7 = Domingo
CREATE TABLE IF NOT EXISTS business_hours (
    day_of_week     INTEGER PRIMARY KEY,
    is_working_day  INTEGER NOT NULL DEFAULT 1,
    morning_start   TEXT,
    morning_end     TEXT,
    afternoon_start TEXT,
    afternoon_end   TEXT
);

CREATE TABLE IF NOT EXISTS settings (
    key   TEXT PRIMARY KEY,
    value TEXT
);

-- Datos iniciales (Database guarda la contraseña como hash al abrir la base)
INSERT OR IGNORE INTO users (username, password, full_name, role, active)
VALUES ('admin', 'admin', 'Administrador', 'admin', 1);

INSERT OR IGNORE INTO business_hours VALUES
    (1, 1, '09:00', '13:00', '15:00', '19:00'),
    (2, 1, '09:00', '13:00', '15:00', '19:00'),
    (3, 1, '09:00', '13:00', '15:00', '19:00'),
    (4, 1, '09:00', '13:00', '15:00', '19:00'),
    (5, 1, '09:00', '13:00', '15:00', '19:00'),
    (6, 0, '09:00', '13:00', '15:00', '19:00'),
    (7, 0, '09:00', '13:00', '15:00', '19:00');
