/**
 * Resource paths of the six text bundle files, shared as an interface constant.
 */
public interface TextResources {
    String[] textPaths = {
        "/text/gtbEN.b",
        "/text/gtbES.b",
        "/text/gtbFR.b",
        "/text/gtbIT.b",
        "/text/gtbPT.b",
        "/text/gtbPO.b"
    };
}
