// Stand-in for Minecraft's world: only its key.
package net.minecraft;

public class class_1937 {
  private final String key;

  public class_1937(String key) {
    this.key = key;
  }

  public String method_27983() {
    return key;
  }
}
