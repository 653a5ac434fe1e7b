// Stand-in for the B4J runtime's SQL object (SQLite over sqlite-jdbc), written from its callers in this project.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

import java.io.File;
import java.io.FileNotFoundException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public class SQL {
    private Connection conn;
    private final java.util.List<Object[]> batch = new ArrayList<>();

    /** Opens dir/file ("\" in dir turned into "/"); without createIfNeeded a missing file fails. */
    public void InitializeSQLite(String dir, String file, boolean createIfNeeded) throws Exception {
        File f = new File(dir.replace('\\', '/'), file);
        if (!createIfNeeded && !f.isFile())
            throw new FileNotFoundException(f.getPath());
        Close();
        conn = DriverManager.getConnection("jdbc:sqlite:" + f.getPath());
    }

    public boolean IsInitialized() {
        return conn != null;
    }

    public void Close() throws SQLException {
        if (conn != null) {
            conn.close();
            conn = null;
        }
    }

    public void ExecNonQuery(String query) throws SQLException {
        run(query, null);
    }

    public void ExecNonQuery2(String query, List args) throws SQLException {
        run(query, toArray(args));
    }

    public ResultSetWrapper ExecQuery(String query) throws SQLException {
        return query(query, null);
    }

    public ResultSetWrapper ExecQuery2(String query, List args) throws SQLException {
        return query(query, toArray(args));
    }

    public ResultSetWrapper ExecQuery2(String query, String[] args) throws SQLException {
        return query(query, args);
    }

    /** First column of the first row as text, null when there is no row. */
    public String ExecQuerySingleResult(String query) throws SQLException {
        return single(query, null);
    }

    public String ExecQuerySingleResult2(String query, List args) throws SQLException {
        return single(query, toArray(args));
    }

    public String ExecQuerySingleResult2(String query, String[] args) throws SQLException {
        return single(query, args);
    }

    public void BeginTransaction() throws SQLException {
        conn.setAutoCommit(false);
    }

    /**
     * The B4J SQL object also has Rollback, but this stub has none, so a transaction opened by
     * BeginTransaction ends only when this commit runs.
     */
    public void TransactionSuccessful() throws SQLException {
        conn.commit();
        conn.setAutoCommit(true);
    }

    public void AddNonQueryToBatch(String query, List args) {
        batch.add(new Object[]{query, toArray(args)});
    }

    /**
     * Runs the queued statements in one transaction on a background thread, then raises
     * eventName_nonquerycomplete(success) with the returned object as sender.
     */
    public Object ExecNonQueryBatch(BA ba, String eventName) {
        final java.util.List<Object[]> work = new ArrayList<>(batch);
        batch.clear();
        final Object sender = new Object();
        final String event = eventName.toLowerCase() + "_nonquerycomplete";
        final Connection c = conn;
        Thread t = new Thread(() -> {
            boolean ok;
            try {
                c.setAutoCommit(false);
                try {
                    for (Object[] w : work)
                        exec(c, (String) w[0], (Object[]) w[1]);
                    c.commit();
                    ok = true;
                } catch (SQLException e) {
                    c.rollback();
                    ba.setLastException(e);
                    ok = false;
                } finally {
                    c.setAutoCommit(true);
                }
            } catch (SQLException e) {
                ba.setLastException(e);
                ok = false;
            }
            ba.raiseEventFromDifferentThread(sender, event, ok);
        }, "sql-batch");
        t.setDaemon(true);
        t.start();
        return sender;
    }

    private static Object[] toArray(List args) {
        if (args == null || args.getObjectOrNull() == null)
            return null;
        return args.getObject().toArray();
    }

    private static PreparedStatement prepare(Connection c, String query, Object[] args) throws SQLException {
        PreparedStatement ps = c.prepareStatement(query);
        if (args != null)
            for (int i = 0; i < args.length; i++)
                ps.setObject(i + 1, args[i]);
        return ps;
    }

    private static void exec(Connection c, String query, Object[] args) throws SQLException {
        try (PreparedStatement ps = prepare(c, query, args)) {
            ps.execute(); // also takes statements that return a row (PRAGMA journal_mode)
        }
    }

    private void run(String query, Object[] args) throws SQLException {
        exec(conn, query, args);
    }

    private ResultSetWrapper query(String query, Object[] args) throws SQLException {
        PreparedStatement ps = prepare(conn, query, args);
        ps.closeOnCompletion();
        ResultSetWrapper w = new ResultSetWrapper();
        w.rs = ps.executeQuery();
        return w;
    }

    private String single(String query, Object[] args) throws SQLException {
        try (PreparedStatement ps = prepare(conn, query, args); ResultSet rs = ps.executeQuery()) {
            return rs.next() ? rs.getString(1) : null;
        }
    }

    /** A query's rows; columns are 0-based by index or named. */
    public static class ResultSetWrapper {
        /**
         * Only the index-based getters are given here, while the B4J ResultSet also reads columns
         * by name, for example GetString(ColumnName), and has typed getters such as GetInt and
         * GetLong.
         */
        private ResultSet rs;

        public boolean IsInitialized() {
            return rs != null;
        }

        public boolean NextRow() throws SQLException {
            return rs.next();
        }

        public int getColumnCount() throws SQLException {
            return rs.getMetaData().getColumnCount();
        }

        public String GetColumnName(int index) throws SQLException {
            return rs.getMetaData().getColumnName(index + 1);
        }

        public String GetString2(int index) throws SQLException {
            return rs.getString(index + 1);
        }

        public byte[] GetBlob2(int index) throws SQLException {
            return rs.getBytes(index + 1);
        }

        public void Close() throws SQLException {
            rs.close();
        }
    }
}
