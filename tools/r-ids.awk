# Shipped R.java -> aapt2 --stable-ids lines ("pkg:type/name = 0x7f......"); reads
# "static final int x = v;" and the "x = v;" lines of a class's static block.
match($0, /static final class [A-Za-z_]+/) { type = substr($0, RSTART + 19, RLENGTH - 19); next }
type != "styleable" && match($0, /^ *(public )?(static final int )?[A-Za-z0-9_]+ *= *(0x[0-9a-fA-F]+|[0-9]+);/) {
  s = substr($0, RSTART, RLENGTH); sub(/^ *(public )?(static final int )?/, "", s)
  n = index(s, "="); name = substr(s, 1, n - 1); val = substr(s, n + 1)
  gsub(/[ ;]/, "", name); gsub(/[ ;]/, "", val)
  if (type == "style") gsub(/_/, ".", name)
  if (val !~ /^0x/) val = sprintf("0x%08x", val + 0)
  printf "%s:%s/%s = %s\n", pkg, type, name, tolower(val)
}
